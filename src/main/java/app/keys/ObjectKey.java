package app.keys;

import cache.CacheKey;

import java.security.MessageDigest;
import java.util.Objects;

/**
 * Cache key wrapping one non-null object. Equality and hash come from that object, so keys
 * wrapping equal objects are equal.
 */
public final class ObjectKey implements CacheKey {
    public final Object object;

    public ObjectKey(Object object) {
        this.object = Objects.requireNonNull(object, "Argument must not be null");
    }

    public final String toString() {
        StringBuilder builder = androidx.activity.result.a_2.a("ObjectKey{object=");
        builder.append(this.object);
        builder.append('}');
        return builder.toString();
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        // The digest uses toString(), so objects with the same text give the same digest even when
        // equals differs.
        messageDigest.update(this.object.toString().getBytes(CacheKey.CHARSET));
    }

    public final boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            return this.object.equals(((ObjectKey) obj).object);
        }
        return false;
    }

    public final int hashCode() {
        return this.object.hashCode();
    }
}
