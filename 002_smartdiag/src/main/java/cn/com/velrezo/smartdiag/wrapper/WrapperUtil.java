package cn.com.velrezo.smartdiag.wrapper;

import cn.com.velrezo.environment.EnvironmentUtil;
import cn.com.velrezo.environment.LogType;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility class for SD Middleware
 */
public class WrapperUtil {

    private static InputStream inputStream;
    
    /**
     * Return codes of compareVersionsArray.
     */
    public final static int SMALLER = -1;
    public final static int EQUAL = 0;
    public final static int BIGGER = 1;

    public static void initInputStream(InputStream pInputStream) {
        inputStream = pInputStream;
    }
    
    /**
     * 
     * @param pServiceVersion
     * @param pLocalVersion
     * @return True if server version is higher. False otherwise.
     */
    public static boolean isServerVersionHigher(String pServiceVersion, String pLocalVersion) {
        boolean result = false;
        
        if(pServiceVersion == null || pLocalVersion == null ||
           pServiceVersion.trim().length() == 0 || pLocalVersion.trim().length() == 0) {
            String message = "WrapperUtil: isServerVersionHigher: input parameter(s) incorrect (null or empty)! " +
                    "serverVersion = " + pServiceVersion + ", localVersion = " + pLocalVersion;
            EnvironmentUtil.log("SDMiddleware", message, LogType.ERROR);
            System.out.println(message);
            return result;
        }
        
        List<Integer> localVersionList = createIntegerListFromVersionString(pLocalVersion);
        List<Integer> serviceVersionList = createIntegerListFromVersionString(pServiceVersion);
        
        int comparisonResult = compareVersionsArray(serviceVersionList, localVersionList);
        
        if(comparisonResult == BIGGER) {
            result = true;
        }

        return result;
    }
    
    /**
     * Parses a dot-separated version string of hexadecimal components.
     * 
     * @param pVersion
     * @return List of version components, or null if input is empty or invalid.
     */
    private static List<Integer> createIntegerListFromVersionString(String pVersion) {
        List<Integer> result = null;
        
        if (pVersion == null || pVersion.trim().length() == 0) {
            return result;
        }
        
        try {
            // The separator is a regex, so the dot must stay escaped. Components are parsed as
            // hexadecimal, so "1.0A" becomes [1, 10].
            String[] _versionArray = pVersion.split(VERSION_SEPARATOR);
            List<Integer> _intVersionArray = new ArrayList<Integer>();
            
            for(int i = 0; i < _versionArray.length; i++) {
                _intVersionArray.add(Integer.valueOf(_versionArray[i], 16));
            }
            
            return _intVersionArray;
        }
        catch(NumberFormatException e) {
            EnvironmentUtil.log("SDMiddleware", "WrapperUtil: createIntegerListFromVersionString: "
                    + "Exception when converting input string = " + pVersion, LogType.ERROR, e);
        }

        return result;
    }
    
    private final static String VERSION_SEPARATOR = "\\.";
    
    /**
     * Function checks whether specified version is compatible with the versions range specified by
     * startVersion and endVersion. Returns true if input version is compatible (between start and 
     * end version), false otherwise.
     * 
     * @param pVersion String version to check
     * @param pStartVersion
     * @param pEndVersion
     * @return True if requested version is compatible, false otherwise.
     */
	public static boolean areVersionsCompatible(String pVersion, String pStartVersion, String pEndVersion) {
	    boolean result = false;
	    
	    List<Integer> startVersion = createIntegerListFromVersionString(pStartVersion);
	    List<Integer> endVersion = createIntegerListFromVersionString(pEndVersion);
	    List<Integer> requestedVersion = createIntegerListFromVersionString(pVersion);
	    


            // Both lists are freshly parsed here, so any zero padding added by
            // compareVersionsArray stays local to this call.
            int compResultStart = compareVersionsArray(requestedVersion, startVersion);
            int compResultEnd = compareVersionsArray(requestedVersion, endVersion);
            
            if((compResultStart == EQUAL || compResultStart == BIGGER) &&   // pRequestedVersion >= pStartVersion and
               (compResultEnd == EQUAL || compResultEnd == SMALLER) &&      // pRequestedVersion <= pEndVersion,
               endVersion != null) {                                        // a valid pEndVersion,
                result = true;                                              // then requested version is compatible
            }

	    return result;
	}

    /**
     * Compares two versions array. Two conditions:
     * 
     * 1) Both version arrays must have same size.
     * If pVersionA.size() < pVersionB.size() then we fill pVersionA with "0" values until sizes become equal.
     * If pVersionB.size() < pVersionA.size() then we fill pVersionB with "0" values until sizes become equal.
     * 
     * 2) For each array index: if pVersionA[i] > pVersionB[i] then "+1" is returned immediately,
     * or if pVersionA[i] < pVersionB[i] then "-1" is returned immediately.
     * If for all i we have pVersionA[i] = pVersionB[i] (i.e. both version arrays are equal) then
     * "0" is returned.
     * 
     * @param pVersionA
     * @param pVersionB
     * @return 1 if pVersionA is larger than pVersionB. 
     *         -1 if pVersionA is smaller than pVersionB, or if an input is null or empty. 
     *         0 if they are equal.
     */
    public static int compareVersionsArray(List<Integer> pVersionA, List<Integer> pVersionB) {
        // SMALLER is also returned for null or empty input, so callers cannot tell invalid input
        // from a lower version.
        int result = SMALLER;
        
        if(pVersionA == null || pVersionB == null || pVersionA.size() == 0 || pVersionB.size() == 0) {
            String message = "WrapperUtil: compareVersionsArray: Input parameters are incorrect "
                    + "(null or empty) + pVersionA = " + pVersionA + ", pVersionB = " + pVersionB;
            System.out.println(message);
            return result;
        }
        
        List<Integer> smallerVersion, biggerVersion;
        
        if(pVersionA.size() != pVersionB.size()) {
            if(pVersionA.size() < pVersionB.size()) {
                smallerVersion = pVersionA;
                biggerVersion = pVersionB;
            }
            else {
                smallerVersion = pVersionB;
                biggerVersion = pVersionA;
            }
            
            String message = "WrapperUtil: compareVersionsArray: Input version list have different sizes: "
                    +  "pVersionA = " + pVersionA + ", pVersionB = " + pVersionB + ". Filling shorter list with \"0\"";
            System.out.println(message);
            
            // Pads the caller's own shorter list in place, so that list must be mutable and grows
            // after the call. For example, [1, 2] against [1, 2, 0] is padded to [1, 2, 0] and
            // compares EQUAL.
            for(int i = smallerVersion.size(); i < biggerVersion.size(); i++) {
                smallerVersion.add(0);
            }
        }

        for(int i = 0; i < pVersionA.size(); i++) {
            if(pVersionA.get(i) > pVersionB.get(i)) {
                result = BIGGER;
                break;
            }
            else if (pVersionA.get(i) < pVersionB.get(i)) {
                result = SMALLER;
                break;
            }
            else {
                // EQUAL is set only after the last index matches. With non-empty lists of equal
                // size, the loop always assigns a result before leaving.
                if(i == (pVersionA.size() - 1)) { // End of loop reached with all components equal
                    result = EQUAL;
                    break;
                }
            }
        }
        
        return result;
    }
    
    /**
     * Expects the whole string to be six colon-separated pairs of hex digits, for example
     * "00:1A:2B:3C:4D:5E". Partial matches are rejected.
     */
    public static boolean matchBluetoothAD(String pBlueToothAD) {

        Pattern pattern = Pattern.compile("([\\p{XDigit}]{2}:){5}(\\p{XDigit}){2}");
        Matcher matcher = pattern.matcher(pBlueToothAD);
        return matcher.matches();
    }
    
    /**
     * Checks if an asset file can be opened.
     * @param pFileName String file name without base path
     * @return True if an input stream for the file is available.
     */
    public static boolean isExistFile(String pFileName) {
        
        // Whether the file exists is judged only by whether a non-null stream is returned.
        InputStream inputS = EnvironmentUtil.getAssetsInputStream(pFileName);
        
        if(inputS == null) {
            return false;
        }
        else {
            try {
                inputS.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        }
    }
    
    public static void main(String args[]) {
        System.out.println(Integer.valueOf("OA"));
    }
}
