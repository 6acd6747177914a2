/*
 * Collects basic hardware facts as strings: RAM, data-partition size, CPU core count, ABI, model
 * and frequency range. getMemAndCPUInfo calls each private getter in turn. The getters read /proc
 * files, /sys entries, StatFs and Build fields. Most failures are caught and turn into fallback
 * values: "" for RAM and model, "N/A" for frequencies, "1" for cores.
 */
package com.gardenor.basiclib.plugin.util

import android.app.Activity
import android.os.Build
import android.os.Environment
import android.os.StatFs
import java.io.BufferedReader
import java.io.File
import java.io.FileFilter
import java.io.FileReader
import java.io.IOException
import java.util.TreeMap
import java.util.regex.Pattern

object DeviceInfoUtil {

    /**
     * @param activity 页面上下文
     * @return 获取机器基本硬件信息
     */
    @JvmStatic
    fun getMemAndCPUInfo(activity: Activity): Map<String, String> {
        // TreeMap keeps the keys in alphabetical order. Each property getter runs again on every
        // call, so the values are re-read each time.
        val data: MutableMap<String, String> = TreeMap()
        data["ram"] = ram
        data["rom"] = getROM(activity)
        data["cpu_core"] = getCPUCore()
        data["cpu_arch"] = cpuArch
        data["cpu_model"] = cpuModel
        data["cpu_max_freq"] = maxFreq
        data["cpu_min_freq"] = minFreq
        return data
    }

    //获得系统总内存
    private val ram: String
        get() {
            try {
                val fr1 = FileReader("/proc/meminfo")
                val bf = BufferedReader(fr1, 8192)
                val str2: String? = bf.readLine() // 读取meminfo第一行，系统总内存大小
                // 获得系统总内存，单位是GB
                val total = if (str2 != null) {
                    // A first line such as "MemTotal:  3882000 kB" splits on whitespace into
                    // ["MemTotal:", "3882000", "kB"]. 3882000 / 1000 / 1000 gives 3.882, returned
                    // as "3.882GB".
                    val ms = str2.split("\\s+".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    ms[1].toInt() / 1000.0f / 1000.0f
                } else {
                    0.0f
                }
                bf.close()
                return total.toString() + "GB"
            } catch (e: IOException) {
            }
            return ""
        }

    //获得数据分区总空间
    private fun getROM(activity: Activity): String {
        val path: File = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSize.toLong()
        val totalBlocks = stat.blockCount.toLong()
        // This is the total partition size, block count times block size. For example, 15,625,000
        // blocks of 4096 bytes is 64,000,000,000 bytes, which becomes "64.0GB" in decimal units.
        val available = totalBlocks * blockSize
        return "" + available / 1000.0 / 1000.0 / 1000.0 + "GB"
    }

    // 获取系统最大频率
    private val maxFreq: String
        get() {
            var result: String? = ""
            try {
                val pb = ProcessBuilder(
                    "/system/bin/cat",
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"
                )
                val process = pb.start()
                val inputStream = process.inputStream
                val re = ByteArray(24)
                while (inputStream.read(re) != -1) {
                    result = result + String(re)
                }
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
                result = "N/A"
            }
            // Trimming every char at or below a space removes the newline from cat and the zero
            // bytes left in the unused part of the 24-byte buffer before "KHZ" is appended.
            return result!!.trim { it <= ' ' } + "KHZ"
        }

    // 获取系统最小频率
    private val minFreq: String
        get() {
            var result: String? = ""
            try {
                val pb = ProcessBuilder(
                    "/system/bin/cat",
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"
                )
                val process = pb.start()
                val inputStream = process.inputStream
                val re = ByteArray(24)
                while (inputStream.read(re) != -1) {
                    result = result + String(re)
                }
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
                result = "N/A"
            }
            return result!!.trim { it <= ' ' } + "KHZ"
        }

    // 获取CPU最大核数
    fun getCPUCore(): String {
        return try {
            val dir = File("/sys/devices/system/cpu/")
            // Filter to only list the devices we care about
            val files = dir.listFiles(CpuDirFilter())
            // Only entries named "cpu" plus exactly one digit are counted, so cpu0 to cpu7 gives
            // "8", while cpufreq and cpuidle are skipped. Any exception, including a null listing,
            // yields "1".
            files!!.size.toString()
        } catch (e: Exception) {
            e.printStackTrace()
            "1"
        }
    }

    private class CpuDirFilter : FileFilter {
        override fun accept(pathname: File): Boolean {
            return if (Pattern.matches("cpu[0-9]", pathname.name)) {
                true
            } else false
        }
    }

    // 取冒号后的部分
    private fun splitHardwareLine(line: String): String {
        // Returns the text after the first colon, keeping any leading space.
        return line.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
    }

    // 从/proc/cpuinfo的Hardware行读取CPU型号
    private val cpuModel: String
        get() {
            var cpuModel = ""
            try {
                BufferedReader(FileReader("/proc/cpuinfo")).useLines { lines ->
                    lines.forEach {
                        if (it.contains("Hardware")) {
                            // Every matching line overwrites the previous value, so the last line
                            // containing "Hardware" wins. With no match the result stays "".
                            cpuModel = splitHardwareLine(it)
                        }
                    }
                }
            } catch (e: IOException) {
                cpuModel = ""
            }
            return cpuModel
        }

    private val cpuArch: String
        get() {
            return "" + if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                Build.CPU_ABI
            } else {
                // The first entry of SUPPORTED_ABIS is the device's preferred ABI. Before Lollipop
                // only the single CPU_ABI field exists.
                Build.SUPPORTED_ABIS[0]
            }
        }
}
