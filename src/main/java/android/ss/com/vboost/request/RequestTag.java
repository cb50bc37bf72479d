/*
 * Empty marker attached to a request whenever its BoostRequest carries extras.
 */
package android.ss.com.vboost.request;

public class RequestTag
{
}
