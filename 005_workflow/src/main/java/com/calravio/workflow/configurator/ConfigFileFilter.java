/*
 * Accepts plain files whose name ends in ".zip" or ".jar". DataSourceDlg and Resources use it to
 * collect archives from a workflow folder for a URLClassLoader.
 */
package com.calravio.workflow.configurator;

import java.io.File;
import java.io.FileFilter;

public class ConfigFileFilter implements FileFilter {

   public ConfigFileFilter() {
      super();
   }
   
   public boolean accept(File jarFile){
      // Accept this file only if it is a jar or zip file
      final String ZIP = ".zip";
      final String JAR = ".jar";
      // Directories are rejected even when named like an archive, such as "x.jar".
      if (jarFile.isDirectory()) {
         return false;
      }
      
      String fileNm = jarFile.getName();
      // Only the text from the last dot counts, and the match is case-sensitive: "a.tar.jar"
      // passes, but "a.JAR" and "jar" (no dot) fail.
      int strPos = fileNm.lastIndexOf(".");
      if (strPos < 0) {
         return false;
      }
      String extension = fileNm.substring(strPos);
      if (extension != null){
         if ((extension.equals(ZIP)) || (extension.equals(JAR))){
            return true;
         }else{
            return false;
         }
      }
      return false;
   }
   
   public String getDescription(){
      // describes this filter
      return "Filter jar files in directory";
   }
   
}
