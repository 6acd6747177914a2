/*
 * Measures files and directory trees and expresses the size in bytes, KB, MB or GB with 1024-based
 * units, either as a number (getSizeInUnit, getFileSizeMb) or as text (getReadableSize, formatMb).
 * Directory sizes come from dirSize and fileSize, which sum regular file lengths recursively.
 * Measuring a path that does not exist creates an empty file there and counts it as 0. Any
 * exception while measuring is logged, and the size falls back to 0.
 */
package app.util;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 文件大小工具类
 */
public class FileSizeUtil {

    public static final int UNIT_BYTE = 0x00000001;
    public static final int UNIT_KB = 0x00000002;
    public static final int UNIT_MB = 0x00000003;
    public static final int UNIT_GB = 0x00000004;

    public static double getSizeInUnit(String filePath, int unitType){
        File file = new File(filePath);
        long size = 0;
        try {
            if (file.isDirectory()) {
                size = dirSize(file);
            } else {
                size = fileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("获取文件大小","获取失败!");
        }
        // An unknown unitType makes convertSize return 0.
        return convertSize(size, unitType);
    }

    private static long dirSize(File dir) throws Exception {
        long result = 0;
        File[] fileList = dir.listFiles();
        // Recurses into subdirectories; only file lengths are added, never the directory entries
        // themselves.
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                result += dirSize(fileList[i]);
            } else {
                result += fileSize(fileList[i]);
            }
        }
        return result;
    }

    public static double getFileSizeMb(File file) {
        if (!file.exists()){
            return 0;
        }

        // Anything that exists but is not a regular file is walked as a directory; a null listing
        // adds nothing.
        if (!file.isFile()){
            File[] fileList = file.listFiles();
            double count = 0;
            for (int i = 0; fileList != null && i < fileList.length; i++)
            {
                count += getFileSizeMb(fileList[i]);
            }
            return count;
        }else{
            double s = (double)file.length();
            // Bytes to MB: 3,145,728 / 1024 / 1024 = 3.0.
            return s / 1024f / 1024f;
        }

    }

    public static String formatMb(long size){
        // 1,572,864 bytes gives 1.5, formatted as "1.50"; the decimal separator follows the
        // default locale.
        double m = (double) size / (1024*1024);
        try {
            return String.format(Locale.getDefault(),"%.2f",m);
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    public static String getReadableSize(String filePath){
        File file = new File(filePath);
        long size = 0;
        try {
            if (file.isDirectory()) {
                size = dirSize(file);
            } else {
                size = fileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("获取文件大小","获取失败!");
        }
        return formatSize(size);
    }

    private static long fileSize(File dir) throws Exception {
        // A missing file is created empty as a side effect, and 0 is returned.
        if (dir.exists()){ // 判断文件是否存在
            return dir.length(); // 返回文件大小
        }else {
            dir.createNewFile(); // 文件不存在，则创建文件
            LogUtils.error("获取文件大小","文件不存在!");
        }
        return 0;
    }

    private static String formatSize(long size){
        String fileSizeString = "";
        DecimalFormat df = new DecimalFormat("#.00");
        // Picks the largest unit that keeps the value at 1 or more: 512 gives "512.00B", and 1536
        // gives 1536 / 1024 = "1.50KB".
        if (size == 0) {
            fileSizeString += "0B";
        } else if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        }else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }

        return fileSizeString;
    }

    private static double convertSize(long size, int type){
        double fileSize = 0;
        DecimalFormat df = new DecimalFormat("#.00");
        switch (type){
            case UNIT_BYTE:
                fileSize = size;
                break;
            case UNIT_KB:
                fileSize = (double) size / 1024;
                break;
            case UNIT_MB:
                fileSize = (double) size / 1048576;
                break;
            case UNIT_GB:
                fileSize = (double) size / 1073741824;
                break;
            default:break;
        }
        return fileSize;
    }

}
