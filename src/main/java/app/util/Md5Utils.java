/*
 * Computes MD5 digests as hex strings, for text through md5HexLogged and md5Hex and for a file's
 * contents through md5File. The text methods return lower-case hex while md5File returns
 * upper-case through bytesToHex, so results from the two paths must be compared without regard to
 * case.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils
{
    
    
    public static String md5HexLogged(String plainText)
    {
        MessageDigest md5 = null;
        String md5Text = "";
        try
        {
            md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
            // that charset.
            md5.update(plainText.getBytes());
            byte b[] = md5.digest();
            int i;
            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++)
            {
                i = b[offset];
                // Bytes are signed, so adding 256 maps -1 to 255; values under 16 get a leading
                // zero to keep two digits per byte and 32 characters in all.
                if (i < 0)
                    i += 256;
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            // 32位
            md5Text = buf.toString();
            System.out.println("MD5(" + plainText + ",32) = " + md5Text);
            // 16位（取中间16个字符）
            System.out.println("MD5(" + plainText + ",16) = "
                    + buf.toString().substring(8, 24));
        }
        catch (NoSuchAlgorithmException e)
        {
            // If MD5 is unavailable the empty string is returned.
            System.out.println(e);
        }
        return md5Text;

    }

    /** MD5 --> 16进制字符串 */
    public static String md5Hex(String text)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(text.getBytes());
            byte messageDigest[] = digest.digest();
            // 将字节数组装换为16进制字符串
            StringBuilder hexBuilder = new StringBuilder();
            for (byte b : messageDigest)
            {
                String hex = Integer.toHexString(0xFF & b);
                if (hex.length() == 1)
                    hexBuilder.append("0");
                hexBuilder.append(hex);
            }
            return hexBuilder.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        return "";
    }

    public static String md5File(File file)
    {
        // Directories and missing paths return null, as does any read error below.
        if (!file.isFile())
        {
            return null;
        }
        int len = 1024;
        byte[] buffer = new byte[len];

        MessageDigest digest;
        try
        {
            digest = MessageDigest.getInstance("MD5");
            try (FileInputStream in = new FileInputStream(file))
            {
                int read;
                while ((read = in.read(buffer, 0, len)) != -1)
                {
                    digest.update(buffer, 0, read);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }

        return bytesToHex(digest.digest());
    }
    
    
    
    private static String bytesToHex(byte[] md5Array)
    {
        
        StringBuilder builder = new StringBuilder("");
        if (md5Array == null || md5Array.length <= 0)
        {
            return null;
        }
        for (byte b : md5Array)
        {
            // Masking with 0xFF yields 0..255, so toHexString never sees a sign-extended negative
            // int.
            int v = b & 0xFF;               
            String hv = Integer.toHexString(v);
            if (hv.length() < 2)
                builder.append(0);
            builder.append(hv);
        }

        return builder.toString().toUpperCase();
    }

}
