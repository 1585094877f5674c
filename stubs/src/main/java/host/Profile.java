// Part of the stand-in host: an in-memory profile.
package host;

import com.ibm.cic.agent.core.api.IProfile;

import java.util.Map;
import java.util.TreeMap;

public class Profile implements IProfile {

    private final String id;
    private final String kind;
    private final Map<String, String> userData = new TreeMap<>();

    public Profile(String id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    public String getProfileId() {
        return id;
    }

    public String getProfileKind() {
        return kind;
    }

    public String getUserData(String key) {
        return userData.get(key);
    }

    public void setUserData(String key, String value) {
        userData.put(key, value);
    }

    public Map<String, String> getUserData() {
        return userData;
    }
}
