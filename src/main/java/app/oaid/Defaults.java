package app.oaid;

public final class Defaults {
    public static String oaidCache;

    /**
     * Holds null; reading it only forces this class's static initialisation.
     */
    public static final Defaults INSTANCE = null;

    static {
        // Touch both lambda instances so their class is initialised with this one.
        AlwaysFalse mLoginOptimizationStrategy = AlwaysFalse.FALSE_SECOND;
        AlwaysFalse mOneCardCustomEnabled = AlwaysFalse.FALSE_FIRST;
    }
}
