// Stand-in for the Bukkit 1.12 API: only the members the plugin calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import org.bukkit.event.*;

public class RegisteredListener {
	private final Listener listener;
	private final Plugin plugin;
	private final EventPriority priority;
	private final boolean ignoreCancelled;
	private final Method method;

	public RegisteredListener(Listener listener, Method method, EventPriority priority, Plugin plugin, boolean ignoreCancelled) {
		this.listener = listener; this.method = method; this.priority = priority; this.plugin = plugin; this.ignoreCancelled = ignoreCancelled;
		method.setAccessible(true);
	}

	public Listener getListener() { return listener; }
	public Plugin getPlugin() { return plugin; }
	public EventPriority getPriority() { return priority; }

	/** As in Bukkit, an event reaches the handlers declared for exactly its class. */
	public boolean handles(Event event) { return method.getParameterTypes()[0] == event.getClass(); }

	public void callEvent(Event event) throws Throwable {
		if (!handles(event) || ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) return;
		try {
			method.invoke(listener, event);
		} catch (InvocationTargetException e) {
			// The handler's own exception is rethrown here, whereas Bukkit wraps it in an
			// EventException.
			throw e.getCause();
		}
	}
}
