/*
 * Gson-mapped wrapper for a response whose JSON field richPeople holds a list of rich users. The
 * no-argument constructor lets Gson instantiate it, and @Expose includes the field when Gson
 * filters on exposure.
 */
package rich.therichest.systemModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class pojo_richUsers {

    /**
     * Stays null when the JSON has no richPeople field, so callers must check before iterating.
     */
    @SerializedName("richPeople")
    @Expose
    private ArrayList<pojo_richUser> richPeople = null;

    public pojo_richUsers() {
    }

    public pojo_richUsers(ArrayList<pojo_richUser> richPeople) {
        super();
        this.richPeople = richPeople;
    }

    public ArrayList<pojo_richUser> getRichPeople() {
        return richPeople;
    }

    public void setRichPeople(ArrayList<pojo_richUser> richPeople) {
        this.richPeople = richPeople;
    }

}
