package tbsg;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** Shows folders and the files with one ending in a file dialog. */
class FileLoadFilter extends FileFilter
{
    private String extension;

    public FileLoadFilter(String extension)
    {
        this.extension=extension;
    }

    public boolean accept(File f)
    {
        return f.isDirectory()||f.getName().endsWith(extension);
    }

    public String getDescription()
    {
        return "*"+extension;
    }
}
