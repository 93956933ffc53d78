package sim.lib.others;

/**
 * A module file already loaded; Module keeps a table of them.
 */
class loadedModule
{
}
