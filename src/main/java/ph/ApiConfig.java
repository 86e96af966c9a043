package ph;

public class ApiConfig {

    //Base url
    public String schemePartA = "t";
    public String baseUrl = "http://media-portal.example";
    public String schemePartB = "h";
    public String emptyPart = "";
    public String schemePartC = "p";
    public String schemePartD = "h";
    public String schemePartE = "t";

    public String keyPartA = "A";
    public String keyPartB = "P";
    public String keyPartC = "K";

    public String keyPartD = "M";
    public String keyPartE = "H";
    public String keyPartF = "D";
    public String keyPartG = "V";
    public String keyPartH = "I";

    public String dot = ".";

    public String userAgent = "IntroApp1.0";


    /**
     * Rebuilds baseUrl on every call, so the field's initial value is never returned; the
     * "portal.url" system property, when set, overrides it.
     */
    public String getBaseUrl() {
        AlphabetConstants alpha = new AlphabetConstants();
        buildBaseUrl();

        return System.getProperty("portal.url", baseUrl);
    }

    /**
     * Overwrites baseUrl and reads keyPartA, keyPartB, keyPartC, keyPartG, keyPartH and dot, so
     * editing those fields changes the URL.
     */
    public void buildBaseUrl() {
        AlphabetConstants alpha = new AlphabetConstants();

        // Assembles the API endpoint URL character by character.
        baseUrl = alpha.lowerH + alpha.lowerT + alpha.lowerT + alpha.lowerP + alpha.separatorColon + alpha.separatorSlash + alpha.separatorSlash +
                alpha.lowerC + alpha.lowerO + alpha.lowerM + alpha.lowerP + alpha.lowerL + alpha.lowerE + alpha.lowerX + alpha.lowerI + alpha.lowerP +
                alpha.lowerT + alpha.lowerV + dot + alpha.lowerC + alpha.lowerO + alpha.lowerM +
                alpha.separatorColon + alpha.digit2 + alpha.digit0 + alpha.digit8 + alpha.digit2 + alpha.separatorSlash + alpha.lowerI + alpha.lowerP +
                alpha.lowerT + alpha.lowerV + alpha.separatorSlash + keyPartG + alpha.digit6 + keyPartA + keyPartB + keyPartC + alpha.separatorSlash +
                keyPartA + keyPartB + keyPartH + "-" + keyPartG + alpha.digit6 + keyPartA + keyPartB + keyPartC + dot + alpha.lowerP + alpha.lowerH + alpha.lowerP;

    }

    public String getUrl() {
        return getBaseUrl();
    }

    /**
     * The group is the version code, which is always 1.
     */
    public int getGroup() {
        return getVersionCode();
    }

    /**
     * getKey returns exactly the literal from getSecretKey.
     */
    public String getKey() {
        return getSecretKey();
    }

    public int getVersionCode() {
        int VERSION_CODE = 1;
        return VERSION_CODE;
    }

    public String getSecretKey() {
        AlphabetConstants alpha = new AlphabetConstants();

        String secret = "YOUR_SECRET_KEY";

        return secret;
    }


}
