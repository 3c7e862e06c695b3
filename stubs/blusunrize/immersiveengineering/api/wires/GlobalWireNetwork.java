// Stand-in for Immersive Engineering (stubs/): the wires of one level.
package blusunrize.immersiveengineering.api.wires;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.Level;

public class GlobalWireNetwork {
    private static final Map<Level, GlobalWireNetwork> NETWORKS = new HashMap<>();
    public final List<Connection> connections = new ArrayList<>();

    public static GlobalWireNetwork getNetwork(Level level) {
        return NETWORKS.computeIfAbsent(level, l -> new GlobalWireNetwork());
    }

    public void addConnection(Connection connection) { connections.add(connection); }
}
