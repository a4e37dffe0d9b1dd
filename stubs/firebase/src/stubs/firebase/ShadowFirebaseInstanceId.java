package stubs.firebase;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for the device's Firebase Instance ID service (Google Play services and Google's servers, which
 * Robolectric doesn't have and this machine can't reach): it hands the app this install's push token, as a
 * registered device would. Registered for every run in src/test/resources/robolectric.properties.
 */
@Implements(FirebaseInstanceId.class)
public class ShadowFirebaseInstanceId {
    static final String TOKEN = UUID.randomUUID().toString();

    @Implementation
    protected static FirebaseInstanceId getInstance() {
        return Shadow.newInstanceOf(FirebaseInstanceId.class);
    }

    @Implementation
    protected String getToken() {
        return TOKEN;
    }
}
