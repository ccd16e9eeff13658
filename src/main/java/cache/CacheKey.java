package cache;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A key whose identity can be fed into a digest, as bytes in CHARSET.
 */
public interface CacheKey {
    Charset CHARSET = StandardCharsets.UTF_8;

    void updateDigest(MessageDigest messageDigest);
}
