package mobi.ixderia.littlegamecenter.login;

import com.vk.api.sdk.auth.VKAccessToken;

/**
 * A VK login: the token and the profile read after it.
 */
public class VkLoginResult {
    private VKAccessToken vkAccessToken;
    private String name;
    private String photo;
    private int sex;

    public VKAccessToken getVKAccessToken() {
        return vkAccessToken;
    }

    public void setVKAccessToken(VKAccessToken vkAccessToken) {
        this.vkAccessToken = vkAccessToken;
    }

    public String getName() {
        return name;
    }

    /**
     * The name shown in the app: first and last name, joined by a space when both are given.
     */
    public void setName(String firstName, String lastName) {
        this.name = (firstName + " " + lastName).trim();
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
