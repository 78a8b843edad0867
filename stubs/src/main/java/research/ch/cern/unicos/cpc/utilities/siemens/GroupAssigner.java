// Stand-in for the generator host's PID group assigner: groups the controllers as getGroupMaxNb counts them.
package research.ch.cern.unicos.cpc.utilities.siemens;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import research.ch.cern.unicos.utilities.IDeviceInstance;
import research.ch.cern.unicos.utilities.ISpecFile;

public class GroupAssigner {
  private static final String CYCLE = "FEDeviceParameters:Controller Parameters:PID Cycle (s)";
  private final Map<String, Integer> groups = new HashMap<>();

  public GroupAssigner(ISpecFile project) {
    List<IDeviceInstance> pids = new ArrayList<>(project.getDeviceType("Controller").getAllDeviceTypeInstances());
    pids.sort(Comparator.comparing(pid -> pid.getAttributeData(CYCLE)));
    int maxNbComp = (int) Math.floor(pids.size() / 10f + 0.5) + 1;
    int group = 0;
    int amount = 0;
    String prevCycle = null;
    for (IDeviceInstance pid : pids) {
      String cycle = pid.getAttributeData(CYCLE);
      amount++;
      if (prevCycle != null && (amount > maxNbComp || !cycle.equals(prevCycle))) {
        amount = 1;
        group++;
      }
      prevCycle = cycle;
      groups.put(pid.getAttributeData("DeviceIdentification:Name"), group);
    }
  }

  public int getGroup(String name) {
    Integer group = groups.get(name);
    if (group == null) {
      throw new IllegalArgumentException("No controller named " + name);
    }
    return group;
  }
}
