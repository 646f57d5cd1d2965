/*
 * Converts reminder repeat rules and times for the alarm code, and renders dates, weekday lists
 * and numbers in Chinese characters. getRepeatWeek and triggerTime feed AlarmUtil.setAlarm: the
 * rule string becomes weekday numbers from 1 (Monday) to 7 (Sunday), and each weekday plus a time
 * of day becomes the next firing instant. The other methods are stateless helpers: one parses time
 * strings, and ToCH calls itself on remainders and uses GetCH for single digits.
 */
package com.quavador.dev.speech.skill.remind.util;

import java.util.Calendar;

public class DateUtil {

    /**
     * 根据星期几 返回星期几的哪一天
     * @param dayOfWeek 星期几
     * @return 星期几的长整数
     */
    public static long triggerTime(int dayOfWeek, long timeInMillis) {
        long diff = 0;
        // Week 0 means no weekday: the time is used as is if it is still ahead, else it moves
        // exactly one day later.
        if(dayOfWeek == 0) {
            if(timeInMillis > System.currentTimeMillis()) {
                return timeInMillis;
            }else {
                return timeInMillis+24*3600*1000;
            }
        } else {
            // Calendar's DAY_OF_WEEK runs from Sunday=1 to Saturday=7; subtracting one and mapping
            // 0 to 7 gives Monday=1 to Sunday=7, the scale dayOfWeek uses.
            int nowWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)-1;
            if(nowWeek == 0) {
                nowWeek = 7;
            }

            // timeInMillis is read as a time on today's date, as AlarmUtil passes it for repeats;
            // a matching weekday fires today if that time is ahead, else a week later.
            if(dayOfWeek == nowWeek) {
                if(timeInMillis > System.currentTimeMillis()) {
                    return timeInMillis;
                }else {
                    diff = 7*24*3600*1000;
                }
            }else if(dayOfWeek > nowWeek){
                diff = (dayOfWeek - nowWeek)*24*3600*1000;
            }else {
                // Earlier weekdays wrap into next week: on Wednesday (3), a Monday (1) alarm is
                // (1-3+7)=5 days ahead. Every product fits in an int, at most 7*86,400,000 =
                // 604,800,000.
                diff = (dayOfWeek - nowWeek+7)*24*3600*1000;
            }

            return timeInMillis+diff;
        }
    }

    public static int[] getRepeatWeek(String repeat) {
        int[] weeks = null;
        // A range such as W1<W5 yields every weekday from 1 to 5 inclusive.
        if(repeat.contains("<")) {
            String[] repeats = repeat.split("<");
            int min = Integer.valueOf(repeats[0].replace("W", ""));
            int max = Integer.valueOf(repeats[1].replace("W", ""));

            weeks = new int[max - min + 1];
            for(int i = 0; i < weeks.length; i ++) {
                weeks[i] = min + i;
            }
        } else {
            // A list such as W1W3 splits to {"", "1", "3"}; the leading empty piece is skipped and
            // the rest fill weeks from index 0, giving {1, 3}.
            String[] repeats = repeat.split("W");
            weeks = new int[repeats.length-1];
            for(int i = 0; i < repeats.length; i ++) {
                if(!repeats[i].equals("")) {
                    weeks[i-1] = Integer.valueOf(repeats[i]);
                }
            }

        }
        return weeks;
    }

    /**
     * Same parsing as getRepeatWeek with M markers: M1<M3 gives {1, 2, 3} and M2M6 gives {2, 6}.
     */
    public static int[] getRepeatMonth(String repeat) {
        int[] months = null;
        if(repeat.contains("<")) {
            String[] repeats = repeat.split("<");
            int min = Integer.valueOf(repeats[0].replace("M", ""));
            int max = Integer.valueOf(repeats[1].replace("M", ""));

            months = new int[max - min + 1];
            for(int i = 0; i < months.length; i ++) {
                months[i] = min + i;
            }
        } else {
            String[] repeats = repeat.split("M");
            months = new int[repeats.length-1];
            for(int i = 0; i < repeats.length; i ++) {
                if(!repeats[i].equals("")) {
                    months[i-1] = Integer.valueOf(repeats[i]);
                }
            }

        }
        return months;
    }

    /**
     * Expects H:M:S with three fields; 01:02:03 gives 3600+120+3 = 3723 seconds.
     */
    public static int getIntTime(String time) {
        String[] times = time.split(":");
        return Integer.parseInt(times[0]) * 3600 + Integer.parseInt(times[1]) * 60 + Integer.parseInt(times[2]);
    }


    /**
     * Expects at least eight characters: four year digits, two month digits and two day digits;
     * only the first eight are read.
     */
    public static String cnDateFormat(String date) {
        String[] dateArr = new String[3];
        dateArr[0] = date.substring(0, 4);//获取年
        dateArr[1] = date.substring(4, 6);//获取月
        dateArr[2] = date.substring(6, 8);//获取日
        String[] cn = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        // Each year digit is swapped for its numeral one at a time, so the year reads digit by
        // digit rather than as a number.
        for (int i = 0; i < 10; i++) {
            String num = new Integer(i).toString();
            dateArr[0] = dateArr[0].replaceAll(num, cn[i]);
        }
        dateArr[0] += "年";
        if (dateArr[1].length() == 1) {
            dateArr[1] = cn[Integer.parseInt(dateArr[1])] + "月";
        } else if (dateArr[1].substring(0, 1).equals("0")) {
            dateArr[1] = cn[Integer.parseInt(dateArr[1].substring((dateArr[1].length() - 1), dateArr[1].length()))] + "月";
        } else {
            // Month 10 first becomes 十零月, and removing 零 leaves 十月; 12 gives 十二月.
            dateArr[1] = "十" + cn[Integer.parseInt(dateArr[1].substring((dateArr[1].length() - 1), dateArr[1].length()))] + "月";
            dateArr[1] = dateArr[1].replaceAll("零", "");
        }
        if (dateArr[2].length() == 1) {
            dateArr[2] = cn[Integer.parseInt(dateArr[2])] + "日";
        } else if (dateArr[2].substring(0, 1).equals("0")) {
            dateArr[2] = cn[Integer.parseInt(dateArr[2].substring((dateArr[2].length() - 1), dateArr[2].length()))] + "日";
        } else {
            // Day 25 gives 二十五日, and 20 gives 二十零日, then 二十日; days 10 to 19 keep a leading 一, so
            // 15 gives 一十五日.
            dateArr[2] = cn[Integer.parseInt(dateArr[2].substring(0, 1))] + "十" + cn[Integer.parseInt(dateArr[2].substring((dateArr[2].length() - 1), dateArr[2].length()))] + "日";
            dateArr[2] = dateArr[2].replaceAll("零", "");
        }
        date = dateArr[0] + dateArr[1] + dateArr[2];
        return date;
    }


    /**
     * Lowercase rules: any w marks a weekday list, everyday means daily, and otherwise the d is
     * dropped, so d15 gives 每月15号.
     */
    public static String getWeek(String repeat) {
        if (repeat.contains("w")) {
            return getCn(repeat);
        }
        if (repeat.equals("everyday")) {
            return "每天";
        }

        return "每月" + repeat.replaceAll("d", "") + "号";
    }


    /**
     * Digits 1 to 6 become numerals and 7 becomes 日 for Sunday, then w becomes 周 and | a
     * full-width comma: w1|w7 gives 周一，周日. The pipe is escaped because replaceAll takes a regex.
     */
    public static String getCn(String getnum) {
        if (getnum.contains("1")) {
            getnum = getnum.replaceAll("1", "一");
        }
        if (getnum.contains("2")) {
            getnum = getnum.replaceAll("2", "二");
        }
        if (getnum.contains("3")) {
            getnum = getnum.replaceAll("3", "三");
        }
        if (getnum.contains("4")) {
            getnum = getnum.replaceAll("4", "四");
        }
        if (getnum.contains("5")) {
            getnum = getnum.replaceAll("5", "五");
        }
        if (getnum.contains("6")) {
            getnum = getnum.replaceAll("6", "六");
        }
        if (getnum.contains("7")) {
            getnum = getnum.replaceAll("7", "日");
        }
        if (getnum.contains("w")) {
            getnum = getnum.replaceAll("w", "周");
        }
        if (getnum.contains("|")) {
            getnum = getnum.replaceAll("\\|", "，");
        }

        return getnum;
    }

    /**
     * Returns ToCH's text, with 10 set to 十 directly.
     */
    public static  String ToConvtZH(Integer num){
        String str = ToCH(num);
        if(num == 10) str = "十";
        return str;
    }



    /**
     * Handles one to five digits; longer numbers match no branch and return an empty string. Zero
     * digits add nothing through GetCH, so 20 gives 二十.
     */
    public static String ToCH(Integer num){
        String str = num.toString();
        int len = str.length();
        String result ="";
        if (len==1)
        {
            result = GetCH(num);
            return ""+result;
        }
        else if (str.length()==2){

            // A two-digit number starting with 1 is written with 十 alone: 15 gives 十五.
            if (str.substring(0,1).equals("1"))
            {
                result = "十";
            }
            else{
                result = GetCH(num/10)+"十";
            }
            result += ToCH(num%10);
        }
        else if (str.length()==3) {
            result = GetCH(num / 100) + "百";
            int e = num % 100;
            // 余数不足两位且非零时补“零”
            if (String.valueOf(e).length() < 2 && e != 0) {
                result += "零";
            }
            // A remainder of 10 to 19 gets its 一 back here, because the two-digit case drops it:
            // 115 gives 一百一十五, while 105 takes 零 from the step above and gives 一百零五.
            result += (e >= 10 && e < 20 ? "一" : "") + ToCH(num % 100);
        }
        else if (str.length()==4) {
            result = GetCH(num/1000)+"千";
            int e = num%1000;
            // A remainder shorter than three digits means a zero gap: 1050 gives 一千零五十, while 1000
            // adds nothing.
            if (String.valueOf(e).length() < 3 && e != 0)
            {
                result += "零";
            }
            result += (e >= 10 && e < 20 ? "一" : "") + ToCH(num%1000);
        }
        else if (str.length()==5) {
            // 12345 gives 一万, then ToCH(2345) adds 二千三百四十五.
            result = GetCH(num/10000)+"万";
            int e = num%10000;
            if (String.valueOf(e).length() < 4 && e != 0)
            {
                result += "零";
            }
            result += (e >= 10 && e < 20 ? "一" : "") + ToCH(num%10000);
        }
        return result;
    }
    /**
     * Maps 1 to 9 to numerals; 0 and any other value give an empty string, which is how zero
     * digits drop out of ToCH's output.
     */
    private static String GetCH( int d){

        String result;
        switch (d) {
            case 1:
                result = "一";
                break;
            case 2:
                result = "二";
                break;
            case 3:
                result = "三";
                break;
            case 4:
                result = "四";
                break;
            case 5:
                result = "五";
                break;
            case 6:
                result = "六";
                break;
            case 7:
                result = "七";
                break;
            case 8:
                result = "八";
                break;
            case 9:
                result = "九";
                break;
            default: result = "";
                break;
        }
        return result;
    }
}
