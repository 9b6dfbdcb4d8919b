package theme;

/** The main colour for screens that theme themselves. */
public class ThemeColorHolder {
    /**
     * A plain int that stays 0 until some code assigns it.
     */
    public static int mainColorRes;
}
