/*
 * Event object carrying one integer type code, with the accepted codes listed as public constants,
 * two of which are negative.
 */
package com.example.eventbus;

public class MessageEvent {
    //消息任务处理
    public static final int TYPE_HOME_CURRENT_TASK=0;//任务/日常任务刷新
    public static final int TYPE_HOME_PROCESS=1;//进度刷新
    public static final int TYPE_HOME_CURRENT_TASK_CLEAR=-1;
    public static final int TYPE_HOME_PROGRESS_CLEAR=-2;
    //1.检测类
    public static final int TYPE_PROCESS_CHECK=2;
    //2.数据物联类：上报数据
    public static final int TYPE_PROCESS_COLLECT=3;
    //2.数据物联类：单设备点检、巡更
    public static final int TYPE_PROCESS_SUPERVISION=4;
    //2.数据物联类：防疫相关逻辑
    public static final int TYPE_PROCESS_JIZHONG=5;

    private int type;

    /**
     * The no-argument constructor leaves type at 0, which is the same value as
     * TYPE_HOME_CURRENT_TASK.
     */
    public MessageEvent() {}
    public MessageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
