/*
 * Unchecked exception for a node service class with no explicit injector binding; the message
 * names the class.
 */
package com.albevan.robot.ur.registration;

public class NodeServiceNotBoundException extends RuntimeException
{
    public NodeServiceNotBoundException(Class<?> nodeServiceClass)
    {
        super(nodeServiceClass.getName() + " is not bound explicitly in the injector");
    }
}
