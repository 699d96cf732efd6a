// Stand-in for Forge 47 (net.minecraftforge), written for this mod.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** A plain event bus: listeners sorted by priority (stable in registration order). */
public class EventBus implements IEventBus {
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCancelled, Consumer<Event> action) {}

    private final List<Listener> listeners = new ArrayList<>();
    /** Sorted copy read by post, so a listener may add listeners while an event is posted. */
    private List<Listener> sorted = List.of();

    @Override
    public void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        for (Method m : cls.getDeclaredMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != statics) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                throw new IllegalArgumentException("@SubscribeEvent method " + m + " must take exactly one Event");
            }
            m.setAccessible(true);
            Object receiver = statics ? null : target;
            add(m.getParameterTypes()[0], sub.priority(), sub.receiveCanceled(), e -> invoke(m, receiver, e));
        }
    }

    private static void invoke(Method m, Object receiver, Event e) {
        try {
            m.invoke(receiver, e);
        } catch (InvocationTargetException ex) {
            Throwable cause = ex.getCause();
            if (cause instanceof RuntimeException r) throw r;
            if (cause instanceof Error err) throw err;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException ex) {
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        add(eventType, priority, receiveCancelled, cast(consumer));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Event> Consumer<Event> cast(Consumer<T> consumer) {
        return e -> consumer.accept((T) e);
    }

    private void add(Class<?> type, EventPriority priority, boolean receiveCancelled, Consumer<Event> action) {
        listeners.add(new Listener(type, priority, receiveCancelled, action));
        // Sorting follows the enum's declaration order, which in this stub holds only HIGH and
        // NORMAL; Forge's EventPriority also has HIGHEST, LOW and LOWEST.
        listeners.sort(Comparator.comparing(Listener::priority)); // List.sort is stable
        sorted = List.copyOf(listeners);
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : sorted) {
            if (!l.type().isInstance(event)) continue;
            if (event.isCanceled() && !l.receiveCancelled()) continue;
            l.action().accept(event);
        }
        return event.isCanceled();
    }
}
