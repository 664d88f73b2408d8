package tbsg;

/**
 * An empty marker interface: it adds no methods and only tags the types that implement it.
 */
interface Cargo
{
}
