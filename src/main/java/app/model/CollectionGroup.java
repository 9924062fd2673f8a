package app.model;

import java.util.ArrayList;
import java.util.List;

import model.BaseCollection;
import model.WallpaperCollection;

/** A titled group of collections, shown as a grid. */
public class CollectionGroup extends BaseCollection {
    public List<WallpaperCollection> collections = new ArrayList<>();
}
