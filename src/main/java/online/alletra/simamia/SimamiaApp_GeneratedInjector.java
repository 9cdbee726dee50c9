/*
 * Member-injection hook for SimamiaApp, implemented by the root component SingletonC.
 */
package online.alletra.simamia;

public interface SimamiaApp_GeneratedInjector {
  void injectSimamiaApp(SimamiaApp simamiaApp);
}
