package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

// Stand-in for Minecraft's server player, with the input by which the stand-in server moves it.
public final class class_3222 extends class_1657 {
  public final String name;
  public final UUID uuid;
  public class_243 pos = new class_243(0, 64, 0);
  public boolean onGround = true;
  public boolean sprinting;
  public boolean jumpNext;
  public double walkX;
  public double walkZ;
  public float health = 20;
  public final class_1324 movementSpeed = new class_1324();
  public final Map<String, class_1293> effects = new LinkedHashMap<>();
  // Messages not yet printed by the console.
  public final List<String> shown = new ArrayList<>();

  public class_3222(String name) {
    this.name = name;
    // From the name, as on an offline server, so a player who comes back keeps it.
    this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
  }

  public UUID method_5667() {
    return uuid;
  }

  public class_243 method_19538() {
    return pos;
  }

  // Off the ground only on the tick of a jump, so moving up.
  public class_243 method_18798() {
    return new class_243(walkX, onGround ? 0 : 0.42, walkZ);
  }

  public boolean method_24828() {
    return onGround;
  }

  public float method_6032() {
    return health;
  }

  public boolean method_5624() {
    return sprinting;
  }

  public class_1324 method_5996(String attribute) {
    return attribute.equals(class_5134.field_23719) ? movementSpeed : null;
  }

  public class_1293 method_6112(String effect) {
    return effects.get(effect);
  }

  public void method_6092(class_1293 effect) {
    effects.put(effect.effect, effect);
  }

  // Overlay text goes to the action bar, the rest to chat.
  public void method_7353(class_2561 text, boolean overlay) {
    shown.add((overlay ? "action bar: " : "chat: ") + text);
  }
}
