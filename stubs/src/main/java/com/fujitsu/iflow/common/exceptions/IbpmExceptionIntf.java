// Stand-in for the Interstage BPM common library (host): the mark of the product's exceptions.
package com.fujitsu.iflow.common.exceptions;

public interface IbpmExceptionIntf {
}
