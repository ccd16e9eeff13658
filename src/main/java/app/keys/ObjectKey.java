/*
 * Wraps any non-null object as a Glide cache key. Equality and hashing are delegated to the
 * wrapped object, so two keys match in memory exactly when their objects are equal. The disk cache
 * key is built from the object's toString alone, so disk identity and in-memory equality can
 * differ.
 */
package app.keys;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;
import java.util.Objects;

public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(Object object) {
        // A null argument throws NullPointerException here, which lets every other method use
        // object without a null check.
        this.object = Objects.requireNonNull(object, "Argument must not be null");
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("ObjectKey{object=");
        builder.append(this.object);
        builder.append('}');
        return builder.toString();
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Only the toString text, encoded with Key.CHARSET, goes into the digest; for example, two
        // different objects whose toString both give "a.jpg" feed the same bytes.
        messageDigest.update(this.object.toString().getBytes(Key.CHARSET));
    }

    public final boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            // Another ObjectKey matches only when the wrapped objects are equal; non-ObjectKey
            // arguments, including null, fall through to false.
            return this.object.equals(((ObjectKey) obj).object);
        }
        return false;
    }

    public final int hashCode() {
        return this.object.hashCode();
    }
}
