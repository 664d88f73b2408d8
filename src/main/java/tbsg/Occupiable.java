/*
 * A marker type with no methods; classes only declare it.
 */
package tbsg;

interface Occupiable
{
}
