/*
 * Accepts only whole names of cpu plus digits: cpu0 and cpu12 pass, cpufreq and cpuidle do not.
 */
package com.quavador.filter;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * /sys/devices/system/cpu/ 下的内核目录: cpu0, cpu1, ...
 */
public class CpuCoreFilter implements FileFilter {
    public static final Pattern CPU = Pattern.compile("cpu[0-9]+");

    @Override
    public boolean accept(File file) {
        return CPU.matcher(file.getName()).matches();
    }
}
