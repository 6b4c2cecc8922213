/*
 * Holds the preference key names for each process flow and for the current task; as interface
 * fields they are implicitly public static final.
 */
package com.example;

public interface Constance {
	final static String SP_PROCESS_CHECK = "process_check"; // 检查流程
	final static String SP_PROCESS_SUPERVISION = "process_supervision"; // 监管流程
	final static String SP_PROCESS_COLLECT = "process_collect"; // 采集流程
	final static String SP_PROCESS_JIZHONG = "process_jizhong"; // 集中整治流程
	final static String SP_CURRENT_TASK = "current_task"; // 当前任务
	final static String SP_PROCESS = "process"; // 流程名称
}
