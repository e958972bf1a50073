package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

// Stand-in for Fabric API's event: its listeners, which the stand-in server calls.
public final class Event<T> {
  public final List<T> listeners = new ArrayList<>();

  public void register(T listener) {
    listeners.add(listener);
  }
}
