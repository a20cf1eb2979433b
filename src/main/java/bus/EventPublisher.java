/*
 * A single shared instance that forwards each event to the default EventBus, so subscribers
 * registered there receive it.
 */
package bus;

import org.greenrobot.eventbus.EventBus;

/**
 * 发事件(EventBus)
 */
public final class EventPublisher {

    private static final EventPublisher INSTANCE = new EventPublisher();

    private EventPublisher() {
    }

    public static EventPublisher getInstance() {
        return INSTANCE;
    }

    public void publish(Object event) {
        EventBus.getDefault().post(event);
    }
}
