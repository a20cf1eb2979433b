/*
 * Holds one int type for EventBus posts; getType and getCode return that same value.
 */
package event;

/**
 * EventBus 事件: 1 付费咨询有变化, 2 患者(分组、报到)有变化, 3 随访有变化
 */
public class MessageEvent {

    private final int type;

    public MessageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return type;
    }
}
