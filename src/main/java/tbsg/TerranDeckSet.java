/*
 * Decides whether a player still holds a Terran city, and places the first one at setup. When
 * tbsg.allplanets() is true, alive sweeps every planet in every map region; otherwise it checks
 * only the home world hworld. In both branches each planet's modifier list is rebuilt by
 * findOutModifierList before OwnedCityFinder searches it. initialize puts a TerCity owned by the
 * given player on the home world.
 */
package tbsg;

import java.util.ArrayList;

class TerranDeckSet extends GDeckSet{
    public TerranDeckSet(Planet p,TBSG itbsg,int own){
        super(p,itbsg,own);
    }

    public boolean alive(){
        if (tbsg.allplanets()){
            GHexRegion ghr;
            ArrayList planets;
            boolean go=false;
            // The !go test in both loops ends the sweep at the first planet holding an owned city.
            for (int i=0;i<tbsg.getMap().numRegions() && !go;i++){
                ghr=tbsg.getMap().getRegion(i);
                planets=ghr.allObjects().getAll(new PlanetFinder());
                for (int j=0;j<planets.size() && !go;j++){
                    ((Planet)planets.get(j)).findOutModifierList();
                    if (((Planet)planets.get(j)).modifiersList().occurencesOf(new OwnedCityFinder(owner))!=0)
                        go=true;
                }
                planets.clear();
            }
            return go;
        }else{
            hworld.findOutModifierList();
            SuperList ml=hworld.modifiersList();
            boolean go=ml.occurencesOf(new OwnedCityFinder(owner))!=0;
            ml.clear();
            return go;
        }
    }

    public void initialize(int own){hworld.takeModifier(new TerCity(hworld,tbsg,own,true,0));}

    private class CityFinder implements Qualifier{
        public boolean assess(Object o){
            if (o instanceof TerCity) return true;
            // An icon counts only when its label is exactly this text.
            if (o instanceof DAMIcon) return o.toString().equals("Terran [C]ity");
            return false;
        }
    }

    private class OwnedCityFinder implements Qualifier{
        private int player;

        public OwnedCityFinder(int p){player=p;}

        public boolean assess(Object o){
            if (o instanceof TerCity && ((TerCity)o).owner()==player) return true;
            // For a matching icon, the owner comes from the object the icon wraps.
            if (o instanceof DAMIcon && o.toString().equals("Terran [C]ity"))
                if (((DAMIcon)o).object().owner()==player) return true;
            return false;
        }
    }
}
