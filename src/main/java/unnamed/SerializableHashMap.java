/*
 * Converts a HashMap to and from text. toString Java-serializes the map from createMap and
 * Base64-encodes it, and deserialize reverses both steps.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public abstract class SerializableHashMap {
    protected abstract HashMap createMap();

    protected static HashMap deserialize(String value) {
        try {
            // Returns null for null or empty input, an IOException while reading, or an unknown
            // class. A stream holding something other than a HashMap throws ClassCastException.
            if (!TextUtils.isEmpty(value)) {
                try {
                    return (HashMap) new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value.getBytes(), Base64.DEFAULT))).readObject();
                } catch (ClassNotFoundException ignored) {
                }
            }
        } catch (IOException ignored) {
        }
        return null;
    }

    @Override
    public final String toString() {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(createMap());
            objectOutputStream.close();
            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
        } catch (IOException ignored) {
            // If serialization fails, for example on a non-serializable value in the map, the
            // result is null instead of a string.
            return null;
        }
    }
}
