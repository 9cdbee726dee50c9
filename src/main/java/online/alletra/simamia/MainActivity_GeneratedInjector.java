/*
 * Member-injection hook for MainActivity, implemented by the activity-level component ActivityC.
 */
package online.alletra.simamia;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
