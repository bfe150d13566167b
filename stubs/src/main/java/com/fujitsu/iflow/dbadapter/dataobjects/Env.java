// Stand-in for the Interstage BPM server's database adapter (host): named by an import only.
package com.fujitsu.iflow.dbadapter.dataobjects;

public class Env {
}
