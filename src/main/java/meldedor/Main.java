/*
 * Simulates one pass of a rate-1/2 convolutional link inside a single main method. A typed line of
 * bits gains two zero tail bits, and each bit shifts through a three-stage register (m1, m2, m3)
 * that yields two coded bits. Those bits are mapped to ±3, perturbed by table-driven random noise
 * and sliced back to bits by sign. A four-state add-compare-select pass then walks a reversed copy
 * of the sliced bits two at a time, keeping one weight and one survivor path per state. The
 * lightest survivor's first three bits are compared against the input; the ten-slot arrays and the
 * five trellis steps fit a three-character line.
 */
package meldedor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.BitSet;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

 public class Main {
  

public static void main(String[] args) {

	 // Every ten-slot array here holds either the typed characters plus two zeros or two coded
	 // bits per character, which caps the typed line at three characters.
	 float[] inputData= new float[10];
      BitSet inputBits =new BitSet(10); 
      String temp = null;

      System.out.println("Masukkan 3 Bit Input: ");
      BufferedReader stdIn = new BufferedReader(new InputStreamReader(System.in));
      try {
          temp = stdIn.readLine();
      } catch (IOException ex) {
          Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
      }
      // If readLine failed or hit end of input, temp is still null, the concatenation yields
      // "null00", and the parse below throws NumberFormatException. The two zeros flush the
      // register: for "101" the encoder sees "10100" and ends with m1 and m2 both false.
      temp=temp+"00";
      System.out.println(temp.length());
      for (int i = 0; i <temp.length() ; i++) {
          // Each character is parsed on its own. Any digit above zero, such as '7', sets the bit
          // just as '1' does, and a non-numeric character throws NumberFormatException.
          inputData[i] = Float.parseFloat((temp.substring(i, i + 1)));
          if (inputData[i] > 0f) {
              inputBits.set(i, true);
          }
          if(i==0){
          System.out.print("Hasil bitset: ");
          }
          if(inputBits.get(i)==true){
              System.out.print("1");
          }else{
              System.out.print("0");
          }

      }
      System.out.println();
      // The register starts all false, so the first coded pair depends only on the first input
      // bit.
      boolean m1 =false,m2=false,m3=false,u1=false,u2=false;
      BitSet encRes = new BitSet(10);
      char[] result=new char [10];
      /*Encoding 1/2
      Persamaan
      u1 = m1 XOR m2 XOR m3
      u2 = m1 XOR m3
      */
      for(int n=0; n<temp.length(); n++){
              // Shifting m3 before m2 and m2 before m1 keeps older values from being overwritten;
              // for "10100" the (u1,u2) pairs come out 11, 10, 00, 10, 11.
              m3=m2;
              m2=m1;
              m1=inputBits.get(n);
              u1=m1 ^ m2 ^ m3;
              u2=m1 ^ m3;
              if(m1==true){
                  System.out.print("m1=1 ");
              }else{
                  System.out.print("m1=0 ");
              }
              if(m2==true){
                  System.out.print("m2=1 ");
              }else{
                  System.out.print("m2=0 ");
              }
              if(m3==true){
                  System.out.print("m3=1 ");
              }else{
                  System.out.print("m3=0 ");
              }
              System.out.println();
                  String hasil="0";
                  if (u1==true){
                      hasil="1";
                      System.out.println("u1 ke-"+n+" hasil = "+hasil);
                  }else{
                      hasil="0";
                      System.out.println("u1 ke-"+n+" hasil = "+hasil);
                  }
                  if (u2==true){
                      hasil="1";
                      System.out.println("u2 ke-"+n+" hasil = "+hasil);
                  }else{
                      hasil="0";
                      System.out.println("u2 ke-"+n+" hasil = "+hasil);
                  }
              if(u1){
              // u1 goes to even index 2n and u2 to odd index 2n+1, so for "101" the coded stream
              // reads 1110001011.
              encRes.set(n*2);
          }
          if (u2){
              encRes.set((n*2)+1);
          }
      }
     
      System.out.print("hasil encoding: ");
      for (int x = 0; x < temp.length() * 2; x++) {
          if (encRes.get(x) == true) {
              result[x] ='1';
              System.out.print("1");
          }
          else {
              System.out.print("0");
          }

      }
      System.out.println();
      /*modulasi, m=-3 u/ 0 dan 3 u/ 1*/
      System.out.println("Hasil Encoding di modulasi menjadi sinyal listrik:");
      double[] modSig =new double[10];
      for (int x = 0; x < temp.length() * 2; x++) {
          if (encRes.get(x) == true) {
              // A 1 becomes +3 and a 0 becomes -3, and modSig keeps these levels for the noise
              // sum.
              modSig[x]=3;
              System.out.print("3 ");
          }
          else {
              modSig[x]=-3;
              System.out.print("-3 ");
          }

      }
      System.out.println();
      //noise-------------------------------------------------
      Random randomizer = new Random();
      System.out.print("noise: ");
      double[] noise = new double[10];
      for (int x = 0; x < temp.length() * 2; x++) {
          // nextDouble returns a value in [0,1), so every draw lands in one of noiseGen's twelve
          // bands; a draw of 0.6, for example, adds 0.5.
          noise[x]=noiseGen(randomizer.nextDouble());
          System.out.print(noise[x]+ " ");
      }
      System.out.println();
      double[] mixSig= new double[10];
      System.out.print("Signal + Noise: ");
      for (int x = 0; x < temp.length() * 2; x++) {
          mixSig[x]=modSig[x]+noise[x];
          System.out.print(mixSig[x]+ " ");
      }
      System.out.println();
      //DeModulation
      BitSet demodSig =new BitSet(10);
      System.out.print("Demodulated Signal(terdapat error bit): ");
      for(int x=0; x<temp.length()*2;x++){
          // Only a strictly positive sum gives 1, so a sum of exactly 0 reads as 0. A sent +3
          // therefore flips when the noise is -3 or lower (probability 0.22). A sent -3 flips only
          // for noise of 4, 5 or 5.5 (probability 0.12).
          if(mixSig[x]>0){
              demodSig.set(x);
              System.out.print("1");
          }else{
              System.out.print("0");
          }

      }
      System.out.println();
          System.out.print("pada Demodulated Signal terdapat error bit pada bit[0-9]: ");
      for(int x=0;x<temp.length()*2;x++){
          // The comparison is against encRes, the noiseless coded stream, so the printed positions
          // are exactly the bits the noise flipped.
          if(demodSig.get(x)!=encRes.get(x)){
              System.out.print(x+" ");
          }
      }
      System.out.println();
      /*
      S/w  m1/m2 Output
      000  00    00
      001  10    11
      010  01    11
      011  11    00
      100  00    10
      101  10    01
      110  01    01
      111  11    10 
      */
      /**Decoding------------------------------------------->
      Nilai hamming dist = kemungkinan bobot
      hamming distance=0, apabila smu state/branch u tersebut
      ada hubungannya dengan output trancode/transmit signal
      */
      BitSet currentSig =new BitSet(2);
      // Each bitsX is the survivor path into state X and holds the input bit decided at trellis
      // step x at index x. tempX and tempBobotX keep the previous step's path and weight.
      BitSet bitsA =new BitSet(temp.length());
      BitSet bitsB= new BitSet(temp.length());
      BitSet bitsC =new BitSet(temp.length());
      BitSet bitsD =new BitSet(temp.length());
      BitSet tempA =new BitSet(temp.length());
      BitSet tempB= new BitSet(temp.length());
      BitSet tempC =new BitSet(temp.length());
      BitSet tempD =new BitSet(temp.length());
      // bobotX is the accumulated Hamming weight of the survivor that ends in state X.
      int bobotA=0,bobotB=0, bobotC=0, bobotD=0;
      int tempBobotA=0,tempBobotB=0, tempBobotC=0, tempBobotD=0;
      BitSet fliped= new BitSet(10);
      // fliped[x] takes demodSig[9-x], so trellis step x reads demodSig bits 9-2x and 8-2x. The
      // trellis therefore walks the coded pairs from last to first, reading u2 before u1 in each
      // pair.
      for(int x =0; x< 10; x++){
          if(demodSig.get(9-x)==true)
              fliped.set(x);
      }
      System.out.print("Flipped:");
      for ( int x =0; x<10; x++){
          if(fliped.get(x) == true)
              System.out.print("1");
          else
              System.out.print("0");
      }
      System.out.println();
      // BitSet.length() is one past the highest set bit, so this prints less than 10 whenever the
      // top bits are clear, and 0 when no bit is set.
      System.out.println("flip length="+fliped.length());
      for (int x = 0; x < 5; x++) {
          System.out.println("Trellis langkah ke "+x);
          currentSig.clear();
          // currentSig bit 0 holds the first bit of the pair and bit 1 the second; hammingDist
          // compares them with a branch's expected pair in that order.
          if (fliped.get(x * 2) == true) {
              currentSig.set(0);
              System.out.print("1");
          } else {
              System.out.print("0");
          }

          if (fliped.get((x * 2) + 1) == true) {
              currentSig.set(1);
              System.out.println("1");
          } else {
              System.out.println("0");
          }
          if(x == 0){
              // From start state A only two branches exist: staying in A expects 00, and moving to
              // B expects 11 and records a 1 as B's step-0 bit. C and D keep weight 0 here, but
              // step 1 does not read them.
              bobotA=hammingDist(currentSig.get(0),currentSig.get(1), false,false);
              bobotB=hammingDist(currentSig.get(0),currentSig.get(1), true, true);
              bitsB.set(0);
              copyBitSet(bitsA,tempA);
              copyBitSet(bitsB,tempB);
              copyBitSet(bitsC,tempC);
              copyBitSet(bitsD,tempD);
              tempBobotA=bobotA;
              tempBobotB=bobotB;
              tempBobotC=bobotC;
              tempBobotD=bobotD;
          }
          if(x==1){
              // At step 1, A feeds A (00) and B (11), and B feeds C (01) and D (10). Paths into B
              // and D get bit 1 set. bitsA needs no update because the A path stays all zeros.
              bobotA=tempBobotA +hammingDist(currentSig.get(0),currentSig.get(1), false,false);
              bobotB=tempBobotA +hammingDist(currentSig.get(0),currentSig.get(1), true, true);
              bobotC=tempBobotB +hammingDist(currentSig.get(0),currentSig.get(1), false,true);
              bobotD=tempBobotB +hammingDist(currentSig.get(0),currentSig.get(1),true, false);
              copyBitSet(tempA,bitsB);
              bitsB.set(1);
              copyBitSet(tempB,bitsC);
              copyBitSet(tempB,bitsD);
              bitsD.set(1);
          }
          // From step 2 on, each state takes the lighter of its two predecessors: A from A(00) or
          // C(11), B from A(11) or C(00), C from B(01) or D(10), and D from B(10) or D(01). The
          // test is strict, so on a tie C or D survives, and entering B or D writes a 1 at index
          // x.
          if(x>1){
          //hitung nilai A
              if((tempBobotA+hammingDist(currentSig.get(0),currentSig.get(1), false,false))
                      <(tempBobotC+hammingDist(currentSig.get(0),currentSig.get(1), true,true))){
                  bobotA=tempBobotA+hammingDist(currentSig.get(0),currentSig.get(1), false,false);
                  copyBitSet(tempA,bitsA);
              }
              else{
                  bobotA=tempBobotC+hammingDist(currentSig.get(0),currentSig.get(1), true, true);
                  copyBitSet(tempC,bitsA);
              }
              //hitung nilai B
              if((tempBobotA+hammingDist(currentSig.get(0),currentSig.get(1), true, true))
                        < (tempBobotC+hammingDist(currentSig.get(0),currentSig.get(1), false,false))){
                  bobotB=tempBobotA+hammingDist(currentSig.get(0),currentSig.get(1), true, true);
                  copyBitSet(tempA,bitsB);
                  bitsB.set(x);
              }
              else{
                  bobotB=tempBobotC+hammingDist(currentSig.get(0),currentSig.get(1), false, false);
                  copyBitSet(tempC,bitsB);
                  bitsB.set(x);
              }
              //hitung nilai C
              if(tempBobotB+hammingDist(currentSig.get(0),currentSig.get(1), false,true)
                      < tempBobotD+hammingDist(currentSig.get(0),currentSig.get(1), true, false)){
                  bobotC=tempBobotB+hammingDist(currentSig.get(0),currentSig.get(1), false, true);
                  copyBitSet(tempB,bitsC);
              }
              else{
                  bobotC=tempBobotD +hammingDist(currentSig.get(0),currentSig.get(1), true, false);
                  copyBitSet(tempD,bitsC);
              }
              //Hitung nilai D
              if(tempBobotB+hammingDist(currentSig.get(0),currentSig.get(1), true, false)
                      <tempBobotD+hammingDist(currentSig.get(0),currentSig.get(1), false,true)){
                  bobotD=tempBobotB +hammingDist(currentSig.get(0),currentSig.get(1), true, false);
                  copyBitSet(tempB,bitsD);
                  bitsD.set(x);
              }
              else{
                  bobotD=tempBobotD +hammingDist(currentSig.get(0),currentSig.get(1), false, true);
                  copyBitSet(tempD,bitsD);
                  bitsD.set(x);
              }
              
              
          }
          System.out.println("Nilai Hamming Distance pada masing-masing state:");
          // The snapshot is taken only after all four states are computed, so each state at this
          // step reads the previous step's weights rather than one already updated.
          copyBitSet(bitsA,tempA);
          copyBitSet(bitsB,tempB);
          copyBitSet(bitsC,tempC);
          copyBitSet(bitsD,tempD);
          tempBobotA=bobotA;
          tempBobotB=bobotB;
          tempBobotC=bobotC;
          tempBobotD=bobotD;
          System.out.println(bobotA);
          System.out.println(bobotB);
          System.out.println(bobotC);
          System.out.println(bobotD);
      }
      // survivor path with the smallest weight
      BitSet decode=bitsA;
      // Because the test is strict greater-than, a tie keeps the earlier state in the order A, B,
      // C, D; with weights 2, 1, 1, 3 the result is bitsB.
      int minBobot=bobotA;
      if(minBobot > bobotB) {
          minBobot=bobotB;
          decode=bitsB;
      }
      if(minBobot > bobotC) {
          minBobot=bobotC;
          decode=bitsC;
      }
      if(minBobot>bobotD)
      {
          minBobot=bobotD;
          decode=bitsD;
      }
      System.out.println("Hasil decoding decode= ");
      // Path bits are printed from index 2 down to 0, that is, trellis steps 2, 1 and 0.
      for(int y=2; y>=0;y--){
          if(decode.get(y)==true)
              System.out.print("1");
          else
              System.out.print("0");
      }
      System.out.println();
      System.out.println("stelah di decode, terdapat kesalahan pada bit [0..2] ");
      for(int y=2; y>=0;y--){
          // Path index y is matched with input position 2-y because the trellis ran backwards.
          // Only three positions are checked, and each mismatch prints its input index with no
          // separator.
          if(decode.get(y) != inputBits.get(2-y))
              System.out.print((2-y));
      }
      
	}
        
	/**
	 * Counts how many of bits 0 and 1 of current differ from the expected pair (satu, dua), giving
	 * 0, 1 or 2; for example, 10 against 11 gives 1.
	 */
	static int hammingDist(BitSet current, boolean satu, boolean dua){
        int dist = 0;
		if((current.get(0)^satu)==true)
			dist++;
		if((current.get(1)^dua)==true)
			dist++;
        return dist;
    }
    
    /**
     * Gives the same count on plain booleans; the trellis passes the received pair first and the
     * branch's expected pair second, so received 01 against expected 11 gives 1.
     */
    static int hammingDist(boolean c1, boolean c2, boolean satu, boolean dua){
        int dist = 0;
		if((c1 ^ satu)==true)
			dist++;
		if((c2 ^ dua)==true)
			dist++;
        return dist;
    }
    /**
     * Maps a value to one of twelve fixed levels by band. The band widths mirror around 0.5, so
     * each negative level is as likely as its positive twin: -2 and +2 each cover 0.13 of the
     * range.
     */
    static double noiseGen( double x ) {//--------- AWGN Noise----------------------
	      double value = 0;
	        if (x >= 0 && x < 0.02) {
	            value = -5.5;
	        }  //5 sigma
	        else if (x >= 0.02 && x < 0.05)  {
	            value =-5;
	        }   //4 sigma
	        else if(x >= 0.05 && x < 0.12)     {
	            value =-4;
	        }    //3 sigma
	         else if(x >= 0.12 && x < 0.22)     {
	            value =-3;
	        }    //2 sigma
	         else if(x >= 0.22 && x < 0.35)     {
	            value =-2;
	        }    //1 sigma
	         else if(x >= 0.35 && x < 0.5)     {
	            value =-.5;
	        }    //u sigma
	         else if(x >= 0.5 && x < 0.65)     {
	            value =0.5;
	        }    //1 sigma
	         else if(x >= 0.65 && x < 0.78)     {
	            value =2;
	        }    //2 sigma
	         else if(x >= 0.78 && x < 0.88)     {
	             value =3;
	        }    //3 sigma
	         else if(x >= 0.88 && x < 0.95)     {
	             value =4;
	        }    //4 sigma
	         else if(x >= 0.95 && x < 0.98)     {
	             value =5;
	        }    //5 sigma
	         else {
	             // This branch also catches x of 1 or more, below 0, or NaN, because every earlier
	             // test requires x >= 0 and below an upper bound; all such inputs give 5.5.
	             value =5.5;
	        }
	        return value;   
	    }
    //deep copy
    static void copyBitSet(BitSet source, BitSet dest){
            // Clearing first drops any bits dest held that source lacks, so dest ends up matching
            // source over indices 0 to 4.
            dest.clear();
            // Only indices 0 to 4 are copied, matching the five trellis steps; a path bit at index
            // 5 or above would be lost.
            for(int x =0; x<5; x++){
                if(source.get(x)==true){
                    dest.set(x);
                }
            }
    }
	}
