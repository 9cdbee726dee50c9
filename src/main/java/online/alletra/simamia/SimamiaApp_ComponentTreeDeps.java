/*
 * Empty class; it declares no fields, methods or nested types.
 */
package online.alletra.simamia;

public final class SimamiaApp_ComponentTreeDeps {
}
