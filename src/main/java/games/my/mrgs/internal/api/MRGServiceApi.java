package games.my.mrgs.internal.api;

/**
 * The MRGS server's endpoints.
 */
public interface MRGServiceApi {
}
