// Stands in for the video cache library's md5 file name generator.
package n4;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5FileNameGenerator {
    public String generate(String url) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes());
            String name = String.format("%032x", new BigInteger(1, md5));
            int dot = url.lastIndexOf('.');
            return dot > url.lastIndexOf('/') && url.length() - dot <= 5 ? name + url.substring(dot) : name;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
