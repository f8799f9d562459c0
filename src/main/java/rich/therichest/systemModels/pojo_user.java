/*
 * Gson model of a user, read from the keys id, name, email, points, viewed and avatar. points is
 * the only field with a setter, so it is the only one code can change after parsing.
 */
package rich.therichest.systemModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class pojo_user {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("points")
    @Expose
    private int points;
    @SerializedName("viewed")
    @Expose
    private int viewed;
    @SerializedName("avatar")
    @Expose
    private String avatar;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public int getPoints() {
        return points;
    }

    /**
     * Changes only this object; nothing in this class sends the value anywhere.
     */
    public void setPoints(int points) {
        this.points = points;
    }

    public int getViewed() {
        return viewed;
    }

    public String getAvatar() {
        return avatar;
    }

}
