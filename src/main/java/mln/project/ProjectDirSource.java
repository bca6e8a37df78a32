/*
 * Single-method source of a project directory File.
 */
package mln.project;

import java.io.File;

public interface ProjectDirSource {

    File getProjectDir();
}
