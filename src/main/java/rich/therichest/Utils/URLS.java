package rich.therichest.Utils;

public class URLS
{
    /**
     * The endpoints below are built from BaseURL during class initialization, so reassigning
     * BaseURL later leaves them unchanged. The system property richest.baseUrl, when set, points
     * them at another backend.
     */
    public static String BaseURL = System.getProperty("richest.baseUrl", "https://app-backend.example/richest/api/");

    public static String userRegister = BaseURL + "userRegister";
    public static String userLogin = BaseURL + "userLogin";
    public static String uploadAvatar = BaseURL + "uploadAvatar";
    public static String uploadPhoto = BaseURL + "uploadPhoto";
    public static String getUserDetails = BaseURL + "getUserDetails";
    public static String editProfile = BaseURL + "editProfile";
    public static String richPeople = BaseURL + "richPeople";
    /**
     * Ends in an open query parameter, so the id must be appended directly.
     */
    public static String showUser = BaseURL + "show?userId=";
    public static String sendMessageNotification = BaseURL + "sendMessageNotification";
    public static String checkVersion = BaseURL + "checkVersion";
    public static String Logout = BaseURL + "logout";

}
