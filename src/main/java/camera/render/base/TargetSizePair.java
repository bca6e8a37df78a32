/*
 * Holds a render target of any type together with its size.
 */
package camera.render.base;

import com.talvetra.moment.camera.config.Size;

 public class TargetSizePair {
     public Object target;
     public Size size;

     /**
      * Stores both arguments as given, null included.
      */
     public TargetSizePair(Object target, Size size) {
         this.target = target;
         this.size = size;
     }


 }
