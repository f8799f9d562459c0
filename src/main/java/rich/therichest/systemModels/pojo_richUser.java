/*
 * Gson model of one user entry, filled from the JSON keys id, name, points and avatar; it has
 * getters only, so it is read-only after parsing.
 */
package rich.therichest.systemModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class pojo_richUser {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * If the points key is absent, the value stays at the int default of 0.
     */
    @SerializedName("points")
    @Expose
    private int points;
    @SerializedName("avatar")
    @Expose
    private String avatar;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPoints() {
        return points;
    }

    public String getAvatar() {
        return avatar;
    }

}
