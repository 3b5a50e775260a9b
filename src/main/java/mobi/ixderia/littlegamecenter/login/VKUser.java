/*
 * Holds one VK profile copied out of a JSON object at construction; it is immutable afterwards.
 * Because every read uses optInt or optString, a missing key yields 0 or an empty string instead
 * of an exception.
 */
package mobi.ixderia.littlegamecenter.login;

import org.json.JSONObject;

/**
 * A VK profile as users.get returns it (sex: 1 female, 2 male, 0 unknown).
 */
public class VKUser {
    private final int id;
    private final String firstName;
    private final String lastName;
    private final String photo;
    private final int sex;

    public VKUser(JSONObject json) {
        id = json.optInt("id");
        firstName = json.optString("first_name");
        lastName = json.optString("last_name");
        // photo_200 and sex are the extra fields VKUsersRequest asks for, so both are filled when
        // the profile comes from that request.
        photo = json.optString("photo_200");
        sex = json.optInt("sex");
    }

    public int getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhoto() {
        return photo;
    }

    public int getSex() {
        return sex;
    }
}
