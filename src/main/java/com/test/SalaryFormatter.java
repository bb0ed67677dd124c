/*
 * Turns a salary range into display text, where "99999999" as the maximum marks an open-ended
 * range and empty or "null" inputs are first replaced by defaults.
 */
package com.test;

/**
 * 薪资显示格式化工具类
 *
 * 用于将职位列表中的薪资范围格式化为易读的字符串。
 *
 * 格式化规则：
 * - 最高薪资为空时按99999999处理，最低薪资为空时按0处理
 * - 最高薪资不是99999999时，显示为"最低薪资K-最高薪资K"
 * - 最高薪资为99999999时：最低薪资为0显示"面议"，最低薪资为100显示"100K-100K以上"，其余返回null
 */
public class SalaryFormatter {

    /**
     * 格式化薪资显示
     *
     * @param maxSalary 最高薪资（如"99999999"或"30"）
     * @param minSalary 最低薪资（如"0"或"10"）
     * @return 格式化后的薪资字符串（如"面议"、"10K-30K"、"100K-100K以上"），无法格式化时为null
     */
    public static String formatSalary(String maxSalary, String minSalary) {
        // 处理空值：最低薪资为空或null时设为0
        if (minSalary == null || minSalary.equals("") || minSalary.equals("null"))
            minSalary = "0";
        // 处理空值：最高薪资为空或null时设为99999999
        if (maxSalary == null || maxSalary.equals("") || maxSalary.equals("null"))
            maxSalary = "99999999";

        // Stays null when the maximum is the open-ended marker and the minimum is neither "0" nor
        // "100", such as "50"; otherwise max "30" with min "10" gives "10K-30K", and both missing
        // gives the negotiable label.
        String salaryStr = null;

        // 最高薪资不是99999999
        if (!maxSalary.equals("99999999")) {
            // 正常薪资范围
            salaryStr = minSalary + "K-" + maxSalary + "K";
        } else {
            // 最高薪资为99999999
            if (minSalary.equals("0")) {
                // 最低薪资为0，显示"面议"
                salaryStr = "面议";
            } else if (minSalary.equals("100")) {
                // 最低100，特殊处理显示"100K-100K以上"
                salaryStr = "100K-100K以上";
            }

        }
        return salaryStr;
    }
}
