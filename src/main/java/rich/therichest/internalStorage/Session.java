/*
 * A single process-wide holder of in-memory app state: the signed-in user, a visitor-or-mine flag,
 * the current chat ID, a selected rich user and a list of rich users. Every caller reaches the
 * same object through getInstance, so a value set in one place is seen by all readers until it is
 * overwritten; nothing here writes it to storage.
 */
package rich.therichest.internalStorage;

import java.util.ArrayList;

import rich.therichest.systemModels.pojo_richUser;
import rich.therichest.systemModels.pojo_user;

public class Session
{

    private pojo_user currentUser;
    private String visitorOrMine;
    private String chattingID;
    private pojo_richUser richUser;

    public ArrayList<pojo_richUser> getRichUsers() {
        return richUsers;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to that list show
     * through getRichUsers.
     */
    public void setRichUsers(ArrayList<pojo_richUser> richUsers) {
        this.richUsers = richUsers;
    }

    /**
     * Starts as an empty list, so getRichUsers returns a non-null list unless setRichUsers is
     * given null.
     */
    private ArrayList<pojo_richUser> richUsers = new ArrayList<>();

    private static  Session instance = null;

    /**
     * Private, so the only instance is the one getInstance creates on its first call.
     */
    private Session() {
    }

    public static Session getInstance() {
        if (instance == null)
            instance = new Session();
        return instance;
    }

    public pojo_user getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(pojo_user currentUser) {
        this.currentUser = currentUser;
    }

    public String getVisitorOrMine() {
        return visitorOrMine;
    }

    public void setVisitorOrMine(String visitorOrMine) {
        this.visitorOrMine = visitorOrMine;
    }

    public String getChattingID() {
        return chattingID;
    }

    public void setChattingID(String chattingID) {
        this.chattingID = chattingID;
    }

    public pojo_richUser getRichUser() {
        return richUser;
    }

    public void setRichUser(pojo_richUser richUser) {
        this.richUser = richUser;
    }
}
