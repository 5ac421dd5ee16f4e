package games.my.mrgs.internal.api;

/**
 * The MRGS server's endpoints; they come with the code that calls them.
 */
public interface MRGServiceApi {
}
