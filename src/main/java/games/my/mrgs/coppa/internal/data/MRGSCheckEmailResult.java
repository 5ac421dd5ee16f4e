package games.my.mrgs.coppa.internal.data;

public final class MRGSCheckEmailResult {
}
