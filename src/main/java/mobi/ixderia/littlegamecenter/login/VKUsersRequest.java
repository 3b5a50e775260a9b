/*
 * Builds a VK users.get call for a set of numeric ids and parses the reply array into VKUser
 * objects, one per element, in the order the server returns them.
 */
package mobi.ixderia.littlegamecenter.login;

import com.vk.api.sdk.requests.VKRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * VK users.get for the given ids, with the fields VKUser reads.
 */
public class VKUsersRequest extends VKRequest<List<VKUser>> {
    public VKUsersRequest(int[] uids) {
        super("users.get");
        StringBuilder ids = new StringBuilder();
        for (int uid : uids) {
            // The comma goes before every id except the first, so ids {5, 7} become "5,7". An
            // empty array sends an empty user_ids value.
            if (ids.length() > 0) ids.append(',');
            ids.append(uid);
        }
        addParam("user_ids", ids.toString());
        // Requests photo_200 and sex because VKUser reads both.
        addParam("fields", "photo_200,sex");
    }

    @Override
    public List<VKUser> parse(JSONObject response) throws Exception {
        // getJSONArray throws when "response" is absent or not an array; parse passes that
        // exception on rather than returning an empty list.
        JSONArray users = response.getJSONArray("response");
        List<VKUser> result = new ArrayList<>();
        for (int i = 0; i < users.length(); i++) {
            result.add(new VKUser(users.getJSONObject(i)));
        }
        return result;
    }
}
